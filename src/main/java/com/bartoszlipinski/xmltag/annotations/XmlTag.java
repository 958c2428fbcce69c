/*
 * Type-level annotation carrying a string value that defaults to empty.
 */
package com.bartoszlipinski.xmltag.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface XmlTag {
	String value() default "";
}
