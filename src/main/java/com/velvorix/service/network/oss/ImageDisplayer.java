package com.velvorix.service.network.oss;

/**
 * Something that would show the images OSSService fetches; the app hands none in, so a fetched
 * object goes to its callback only.
 */
public interface ImageDisplayer {
}
