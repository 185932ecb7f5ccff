package clubs.zerotwo.com.miclubapp.modelviewkt.notifications.dataApi

import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification

/**
 * A row of the notifications list: the notification, whether it is read, and the list's mode
 * (deleteByOne: a row opens and has its own delete icon; otherwise rows are selected to delete).
 */
class KTNotification(val notification: ClubNotification) {
    val title: String? get() = notification.title
    val message: String? get() = notification.message
    var read: Boolean = Utils.checkShowServiceField(notification.read)
    var selected: Boolean = false
    var deleteByOne: Boolean = true
}
