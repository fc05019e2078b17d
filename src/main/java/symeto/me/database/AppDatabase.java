package symeto.me.database;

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
}
