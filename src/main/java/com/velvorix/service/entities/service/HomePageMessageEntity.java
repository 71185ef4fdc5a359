package com.velvorix.service.entities.service;

/**
 * The home page's message list answer; nothing in it is read.
 */
public class HomePageMessageEntity {
}
