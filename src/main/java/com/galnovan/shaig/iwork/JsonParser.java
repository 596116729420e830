package com.galnovan.shaig.iwork;

/**
 * The name the list fragments use for HttpHandler.
 */
public class JsonParser extends HttpHandler {
}
