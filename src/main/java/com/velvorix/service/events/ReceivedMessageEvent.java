/*
 * Declares an empty class; its instances carry no data or behaviour.
 */
package com.velvorix.service.events;

public class ReceivedMessageEvent {
}
