package com.velvorix.service.entities;

/**
 * The answer of the detail-message call; nothing in it is read.
 */
public class CircleDetailMessageResponseEntity {
}
