/*
 * A process-wide holder: getInstance creates it on the first call and returns that same object
 * afterwards, so a config set on one screen is read on the next.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.userPreference.dataApi

/**
 * Holds the preferences configuration between the preferences screens.
 */
class UserPreferencesModuleContext private constructor() {

    var config: UserPreferencesConfiguration? = null

    companion object {
        private var instance: UserPreferencesModuleContext? = null

        fun getInstance(): UserPreferencesModuleContext {
            if (instance == null) {
                instance = UserPreferencesModuleContext()
            }
            return instance!!
        }
    }
}
