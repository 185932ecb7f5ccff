/*
 * A lazily created, process-wide instance keeps a list of OnModulesWriteDBListener objects.
 * notifyWriteDB calls onFinishedWriteDBModules on each registered listener in the order they were
 * added. The list is created by the first addListener call; before that, notify and remove do
 * nothing.
 */
package clubs.zerotwo.com.miclubapp.homedbManager;

import java.util.ArrayList;
import java.util.List;

public class ModulesWriteDBManager {

    private static ModulesWriteDBManager instance;
    /**
     * Null until the first addListener call.
     */
    List<OnModulesWriteDBListener> mListeners;

    protected ModulesWriteDBManager() {

    }

    public static ModulesWriteDBManager getInstance() {
        if (instance == null) {
            instance = new ModulesWriteDBManager();
        }
        return instance;
    }

    public void notifyWriteDB(){

        if(mListeners != null) {
            // Listeners must not add or remove listeners inside the callback. Changing the
            // ArrayList while this enhanced for loop runs throws ConcurrentModificationException.
            for (OnModulesWriteDBListener listener : mListeners) {
                if (listener != null) {
                    listener.onFinishedWriteDBModules();
                }
            }
        }
    }

    public void addListener(OnModulesWriteDBListener listener) {
        if(mListeners == null){
            mListeners = new ArrayList<>();
        }
        if(listener != null) {
            // Duplicates are kept, so a listener added twice is notified twice.
            mListeners.add(listener);
        }
    }

    public void removeListener(OnModulesWriteDBListener listener) {
        if(mListeners != null && listener != null) {
            // List.remove(Object) removes only the first matching entry.
            mListeners.remove(listener);
        }
    }

    public interface OnModulesWriteDBListener {
        public void onFinishedWriteDBModules();
    }
}
