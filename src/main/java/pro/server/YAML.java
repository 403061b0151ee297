/*
 * Declares an empty public class with no fields or methods.
 */
package pro.server;

public class YAML {
}
