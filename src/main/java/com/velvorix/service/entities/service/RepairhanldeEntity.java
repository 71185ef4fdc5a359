package com.velvorix.service.entities.service;

/**
 * The answer to a handled repair; nothing in it is read.
 */
public class RepairhanldeEntity {
}
