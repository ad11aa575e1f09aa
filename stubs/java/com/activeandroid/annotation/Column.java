// Stand-in for the ActiveAndroid ORM: marks a Model field stored as a column (name defaults to the field name).
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    enum ConflictAction { ROLLBACK, ABORT, FAIL, IGNORE, REPLACE }

    String name() default "";

    boolean unique() default false;

    boolean index() default false;

    /** SQLite's ON CONFLICT clause of the UNIQUE constraint; REPLACE keeps only the newest row. */
    ConflictAction onUniqueConflict() default ConflictAction.FAIL;
}
