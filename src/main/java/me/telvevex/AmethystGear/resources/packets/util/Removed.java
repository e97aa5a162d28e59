/*
 * Marker annotation, readable at runtime, that can be placed only on methods.
 */
package me.telvevex.AmethystGear.resources.packets.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = ElementType.METHOD)
public @interface Removed { }
