package com.velvorix.service.entities.request;

/**
 * Asks for a post's detail message (old call).
 */
public class CircleDetailMessageRequestEntity {
}
