/*
 * Declares a public class that has no fields or methods.
 */
package com.dalrerio.escape;

public class OpenFeintUtil
{
}
