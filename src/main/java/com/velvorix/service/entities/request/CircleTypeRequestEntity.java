package com.velvorix.service.entities.request;

/**
 * Asks for the circle's post types; it carries nothing.
 */
public class CircleTypeRequestEntity {
}
