package com.velvorix.service.entities;

/**
 * The answer of the old detail call; nothing in it is read.
 */
public class CircleDetailResponseEntity {
}
