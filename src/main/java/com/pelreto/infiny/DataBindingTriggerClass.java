/*
 * Empty class with no members, and no shown code refers to it.
 */
package com.pelreto.infiny;

public class DataBindingTriggerClass {
}
