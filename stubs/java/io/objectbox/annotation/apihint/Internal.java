/* Stand-in for ObjectBox's @Internal API hint (ObjectBox's native library exists for no Arm machine,
   so io.objectbox is replaced by a small pure-Java store): only what this project uses. */
package io.objectbox.annotation.apihint;

import java.lang.annotation.Documented;

/** Marks members meant for generated code only. */
@Documented
public @interface Internal {
}
