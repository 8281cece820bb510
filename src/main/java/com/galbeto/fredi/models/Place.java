package com.galbeto.fredi.models;

/**
 * The user's place. Settings only stores it as JSON, and nothing reads its fields.
 */
public class Place {
}
