/*
 * An empty public class with no fields, constructors or methods.
 */
package com.dalrerio.scores;

public class initializeClass{
}
