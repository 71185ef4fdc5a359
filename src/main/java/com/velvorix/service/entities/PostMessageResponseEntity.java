package com.velvorix.service.entities;

/**
 * The answer to a published post; nothing in it is read.
 */
public class PostMessageResponseEntity {
}
