// Stand-in for ActiveAndroid's com.activeandroid.annotation.Column (not served by any registry).
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field stored as a column. Unique groups pair with onUniqueConflicts by position.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    enum ConflictAction {
        FAIL, REPLACE
    }

    enum ForeignKeyAction {
        CASCADE, NO_ACTION;

        /** SQL form, e.g. "NO ACTION". */
        @Override
        public String toString() {
            return name().replace('_', ' ');
        }
    }

    String name() default "";

    boolean unique() default false;

    ConflictAction onUniqueConflict() default ConflictAction.FAIL;

    String[] uniqueGroups() default {};

    ConflictAction[] onUniqueConflicts() default {};

    ForeignKeyAction onDelete() default ForeignKeyAction.NO_ACTION;
}
