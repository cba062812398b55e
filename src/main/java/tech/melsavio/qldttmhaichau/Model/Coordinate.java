/*
 * Declares a model type with no fields, constructors or methods of its own.
 */
package tech.melsavio.qldttmhaichau.Model;

public class Coordinate {
}
