package com.velvorix.service.entities;

/**
 * The answer to a posted comment; nothing in it is read.
 */
public class ContentDetailResponseEntity {
}
