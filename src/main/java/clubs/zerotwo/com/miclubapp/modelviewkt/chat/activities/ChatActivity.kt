/*
 * Opens the channel named by CHAT_CHANNEL in the Firebase realtime database and keeps one value
 * listener on it for the life of the activity. Every change delivers the whole channel, so the
 * list is rebuilt from scratch and scrolled to its last row. Sending writes a new child keyed by
 * the current time in milliseconds. The listener then shows the new message, so the send path
 * never touches the adapter. onDestroy detaches the listener stored in the two fields.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.chat.activities

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.activities.KTClubesActivity
import clubs.zerotwo.com.miclubapp.utils.Utils
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

/**
 * The chat of a carpool trip: the messages of the channel CHAT_CHANNEL, oldest first, each with its
 * author, and a field to send one. Messages live in the realtime database under
 * chats/<channel>/<time sent>, as author (the member's name), message and date.
 */
class ChatActivity : KTClubesActivity() {

    /**
     * Kept together with the listener so onDestroy can detach it; both stay null when the activity
     * finishes early for lack of a channel.
     */
    private var channelRef: DatabaseReference? = null
    private var messagesListener: ValueEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)

        val parentLayout = findViewById<View>(R.id.parentLayout) as ViewGroup
        val chatName = findViewById<View>(R.id.chatName) as TextView
        val listView = findViewById<View>(R.id.listView) as ListView
        val messageText = findViewById<View>(R.id.messageText) as EditText
        setParentClubLayout(parentLayout)
        setupClubInfo(true, null)
        chatName.text = intent.getStringExtra("CHAT_NAME")

        val channel = intent.getStringExtra("CHAT_CHANNEL")
        // Without a channel there is nothing to read; returning here also skips adding the
        // listener.
        if (channel.isNullOrEmpty()) {
            finish()
            return
        }
        val ref = FirebaseDatabase.getInstance().reference.child("chats").child(channel)
        channelRef = ref

        // Text is bound to text1 only, so the second line of simple_list_item_2 stays empty.
        val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_2, android.R.id.text1, ArrayList<String>())
        listView.adapter = adapter
        val listener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                adapter.clear()
                for (message in dataSnapshot.children) {
                    // Children that are not maps are skipped; a missing author or message shows as
                    // empty text.
                    val value = message.value as? Map<*, *> ?: continue
                    adapter.add("${value["author"] ?: ""}: ${value["message"] ?: ""}")
                }
                // Scrolls to the last row after each rebuild.
                listView.setSelection(adapter.count - 1)
            }

            override fun onCancelled(databaseError: DatabaseError) {}
        }
        messagesListener = listener
        ref.addValueEventListener(listener)

        (findViewById<View>(R.id.sendButton) as TextView).setOnClickListener {
            val text = messageText.text.toString().trim()
            if (text.isNotEmpty()) {
                // The send time in milliseconds becomes the child key, which is also what orders
                // the messages.
                val sent = System.currentTimeMillis()
                ref.child(sent.toString()).setValue(mapOf(
                        "author" to (mContext?.getMemberInfo(null)?.memberName ?: ""),
                        "message" to text,
                        "date" to Utils.getServerDateHourFormat()))
                // Cleared as soon as the write is started; the new row arrives through the
                // listener, not from here.
                messageText.setText("")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches after super; when onCreate returned early both fields are null and nothing
        // runs.
        messagesListener?.let { channelRef?.removeEventListener(it) }
    }
}
