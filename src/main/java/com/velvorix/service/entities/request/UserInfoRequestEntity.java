package com.velvorix.service.entities.request;

/**
 * Asks for a user's page (old call).
 */
public class UserInfoRequestEntity {
}
