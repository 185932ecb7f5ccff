/*
 * Decodes the secret passed in the intent into raw key bytes once at creation, then re-runs
 * refresh every second on the main thread while the screen is in the foreground. Each refresh
 * derives the current step from the clock and computes the code with totp. It redraws the QR only
 * when the code text changes, and it updates the seconds-left counter on every run. onResume
 * starts the loop and onPause removes it, so no ticks run in the background; subclasses may
 * replace setupCode or refresh.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.nio.ByteBuffer
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The member card's time-based code: a six-digit code (RFC 6238, 30-second steps, HMAC-SHA1) from
 * the member's base32 secret (scTotpQRCode), shown as a QR and renewed every step.
 */
open class CardTOTPQRActivity : ClubesActivity() {

    protected lateinit var qrImage: ImageView
    protected lateinit var codeText: TextView
    protected lateinit var timerText: TextView
    /**
     * Bound to the main looper, so tick and the view updates it makes run on the UI thread.
     */
    protected val handler = Handler(Looper.getMainLooper())
    /**
     * Null until setupCode runs, and refresh does nothing while it is null; a missing extra
     * decodes to an empty array, not null.
     */
    private var secret: ByteArray? = null

    /**
     * Reschedules itself: each run refreshes, then posts itself again one second later, until
     * onPause removes it.
     */
    private val tick = object : Runnable {
        override fun run() {
            refresh()
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_qr)
        parentClubLayout = findViewById<ViewGroup>(R.id.parentLayout)
        mProgressView = findViewById(R.id.mServiceProgressView)
        qrImage = findViewById(R.id.qrImage)
        codeText = findViewById(R.id.codeText)
        timerText = findViewById(R.id.timerText)
        setupClubInfo(true, null)
        setupCode()
    }

    protected open fun setupCode() {
        secret = base32Decode(intent.getStringExtra("scTotpQRCode") ?: "")
    }

    override fun onResume() {
        super.onResume()
        // post rather than postDelayed, so the code and timer show at once instead of after a
        // second.
        handler.post(tick)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(tick)
    }

    protected open fun refresh() {
        val key = secret ?: return
        val now = System.currentTimeMillis() / 1000
        // Integer division gives the step index; for example, now = 95 gives step 3, which is
        // shared by 90..119.
        val step = now / 30
        val code = totp(key, step)
        // The QR bitmap is built pixel by pixel, so it is rebuilt only when the code changes,
        // which is once per step rather than every second.
        if (codeText.text.toString() != code) {
            codeText.text = code
            qrImage.setImageBitmap(qrBitmap(code))
        }
        // Seconds left in the step: now = 95 gives 95 % 30 = 5, so 25 is shown; the range is
        // 1..30, never 0.
        timerText.text = "${30 - now % 30}"
    }

    companion object {
        fun totp(key: ByteArray, step: Long): String {
            val mac = Mac.getInstance("HmacSHA1")
            mac.init(SecretKeySpec(key, "HmacSHA1"))
            // The step goes in as an 8-byte big-endian counter, which is ByteBuffer's default
            // order.
            val hash = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array())
            // The low 4 bits of the last byte pick an offset in 0..15; with a 20-byte SHA-1 hash,
            // offset + 3 is at most 18, so the reads stay in range.
            val offset = hash[hash.size - 1].toInt() and 0x0f
            // The high byte is masked with 0x7f, so binary is never negative and the remainder
            // below stays in 0..999999.
            val binary = ((hash[offset].toInt() and 0x7f) shl 24) or
                    ((hash[offset + 1].toInt() and 0xff) shl 16) or
                    ((hash[offset + 2].toInt() and 0xff) shl 8) or
                    (hash[offset + 3].toInt() and 0xff)
            // Pads to six digits, so 1234 becomes "001234".
            return String.format("%06d", binary % 1_000_000)
        }

        fun base32Decode(text: String): ByteArray {
            val alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"
            // Only padding and spaces are stripped here; any other character outside the alphabet
            // is skipped by the loop.
            val clean = text.uppercase().replace("=", "").replace(" ", "")
            val out = java.io.ByteArrayOutputStream()
            var buffer = 0
            var bits = 0
            for (c in clean) {
                val value = alphabet.indexOf(c)
                if (value < 0) continue
                // Each symbol adds 5 bits at the bottom of the buffer; once 8 or more are held,
                // the oldest 8 form the next byte.
                buffer = (buffer shl 5) or value
                bits += 5
                if (bits >= 8) {
                    // For example, after two symbols bits = 10: shifting right by 2 yields the
                    // oldest 8 bits, and 2 bits wait for the next symbol; fewer than 8 trailing
                    // bits are dropped.
                    out.write((buffer shr (bits - 8)) and 0xff)
                    bits -= 8
                }
            }
            return out.toByteArray()
        }

        fun qrBitmap(content: String, size: Int = 600): Bitmap {
            // The matrix is requested at size x size, so each cell maps one to one onto a bitmap
            // pixel.
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size)
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565)
            for (x in 0 until size) {
                for (y in 0 until size) {
                    bitmap.setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
                }
            }
            return bitmap
        }
    }
}
