package com.velvorix.service.entities.service;

/**
 * The fee subjects answer; nothing in it is read.
 */
public class PropertyPaySubjectEntity {
}
