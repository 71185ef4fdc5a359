/*
 * Declares an empty entity class with no fields, methods or behaviour.
 */
package com.velvorix.service.entities;

public class HappinessListEntity {
}
