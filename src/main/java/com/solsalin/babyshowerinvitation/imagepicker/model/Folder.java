package com.solsalin.babyshowerinvitation.imagepicker.model;

/**
 * An image folder that the user picks from; no screen of the app lists folders yet.
 */
public class Folder {
}
