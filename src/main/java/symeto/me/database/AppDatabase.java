package symeto.me.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.db.dao.SendMessageDao;
import app.db.dao.SymetoLinkDao;

/**
 * Room database exposing both DAOs; AppDatabase_Impl supplies their implementations.
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract SymetoLinkDao symetoLinkDao();
    public abstract SendMessageDao sendMessageDao();

    /**
     * Shared database instance.
     */
    public static AppDatabase instance;

    /**
     * Builds the database once; main-thread queries are allowed because every DAO call in the app
     * runs on the main thread.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "symeto.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
