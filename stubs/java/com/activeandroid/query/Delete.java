// Stand-in for the ActiveAndroid ORM: new Delete().from(X.class).where(...).execute().
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
    public From from(Class<? extends Model> type) {
        return new From(type, true);
    }
}
