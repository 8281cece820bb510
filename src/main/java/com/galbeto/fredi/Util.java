/*
 * Declares Util, a public class with no fields or methods.
 */
package com.galbeto.fredi;

public class Util {

}
