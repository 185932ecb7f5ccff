/*
 * Holds, in one instance shared by the whole process, the state the schedule screens share: the
 * module id, the loaded configuration, the chosen category and hour section, the hour sections,
 * and the extra elements together with the one chosen. setupScheduleFragment is the entry point.
 * It clears the earlier choices, asks ScheduleRepository for the configuration and, once the reply
 * arrives, swaps R.id.container to the categories screen or straight to the schedule.
 * ScheduleCategoriesFragment later stores its chosen category here before opening the schedule
 * screen, whose newInstance takes no arguments.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.schedule.dataApi

import android.app.FragmentManager
import android.content.Context

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.ClubKTScheduleFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.fragments.ScheduleCategoriesFragment
import clubs.zerotwo.com.miclubapp.modelviewkt.schedule.repositories.ScheduleRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils

/**
 * State of the open schedule module: its configuration, the category and hour chosen, the
 * reservations whose attendance is being marked, and the extra elements offered and chosen.
 */
class ScheduleModuleContext protected constructor() {

    /**
     * Written only by setupScheduleFragment, from the drawer position it receives; callers outside
     * can only read it.
     */
    var idModule: Int = 0
        private set
    var configuration: ScheduleConfiguration? = null
    var selectedCategory: ScheduleCategory? = null
    var selectedSchedule: KTClubScheduleSection? = null
    var scheduleHoursList: List<KTClubScheduleSection> = ArrayList()

    /**
     * The selection below is meant to be one of these elements; setExtraElementsList resets it
     * whenever the list changes.
     */
    private var extraElementsList: List<ScheduleExtraElementServer> = ArrayList()
    private var extraElementSelected: ScheduleExtraElementServer? = null

    fun setExtraElementsList(values: List<ScheduleExtraElementServer>) {
        // Giving a new list drops the earlier choice, so a choice made from a previous list is not
        // carried over.
        extraElementsList = values
        extraElementSelected = null
    }

    fun getExtraElementsList(): List<ScheduleExtraElementServer> = extraElementsList

    fun setExtraElement(element: ScheduleExtraElementServer?) {
        extraElementSelected = element
    }

    fun getExtraElement(): ScheduleExtraElementServer? = extraElementSelected

    /**
     * Opens the module from the drawer: its configuration is loaded, then the schedule is shown, or
     * first its categories when the configuration shows them.
     */
    fun setupScheduleFragment(position: Int, params: HashMap<String, Any>?, context: Context, fragmentManager: FragmentManager) {
        // Earlier choices are cleared before the request, so a reopened module starts with no
        // category or hour, and with a null configuration until the reply sets it.
        idModule = position
        selectedCategory = null
        selectedSchedule = null
        configuration = null
        try {
            val repository = ScheduleRepository(MiClubService.create(context), context)
            repository.getConfiguration(object : ResultCallBack<KTServerResponse<ScheduleConfiguration>> {
                override fun onResult(value: KTServerResponse<ScheduleConfiguration>) {
                    // On an unsuccessful reply the configuration stays null, and the next line
                    // passes null to Utils.checkShowServiceField, so that method's result for null
                    // decides the screen.
                    if (value.success) {
                        configuration = value.response
                    }
                    // The fragment is chosen and committed inside the callback, so nothing
                    // replaces the container until the configuration request has answered, whether
                    // it succeeded or failed.
                    val fragment = if (Utils.checkShowServiceField(configuration?.showScheduleCategories))
                        ScheduleCategoriesFragment.newInstance() else ClubKTScheduleFragment.newInstance()
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, fragment)
                            .commit()
                }
            })
        } catch (ex: Exception) {
        }
    }

    companion object {
        private var instance: ScheduleModuleContext? = null
        /**
         * Creates the instance on the first call and returns that same object afterwards, so every
         * field above keeps its value between screens for as long as the process lives.
         */
        fun getInstance(): ScheduleModuleContext {
            if (instance == null) {
                instance = ScheduleModuleContext()
            }
            return instance!!
        }
    }
}
