/*
 * Encrypts and decrypts strings with libsodium's secret box through LazySodium, and packs login
 * fields into a JSON object that is kept only in encrypted form. createDatAndEnc builds the JSON
 * and encrypts it, decnc turns it back into JSON text, and the getters read single fields from
 * that decrypted text. updateIdGooDatAndEnc decrypts, replaces id_token and encrypts again. All
 * methods share one LazySodium instance and one default key, and the companion object holds one
 * shared SCManager.
 */
package clubs.zerotwo.com.miclubapp.managers

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import clubs.zerotwo.com.miclubapp.BuildConfig
import com.goterl.lazysodium.LazySodium
import com.goterl.lazysodium.LazySodiumAndroid
import com.goterl.lazysodium.SodiumAndroid
import com.goterl.lazysodium.utils.Key
import java.security.MessageDigest

class SCManager {

    var ls: LazySodiumAndroid? = LazySodiumAndroid(SodiumAndroid())
    /**
     * Default key for every call that passes no ktmf; the hex must decode to the 32 bytes a
     * secret-box key needs.
     */
    var ks = Key.fromHexString(LS_AR_KE)

    // Output is the 24-byte nonce as hex (48 chars) followed by the secret-box ciphertext.
    fun ednc(dat: String, ktmf: String? = null): String {
        return try {  
            var chosenKey = ks
            // A ktmf hex key overrides the default for this call only.
            if (ktmf != null) {
                chosenKey = Key.fromHexString(ktmf)
            }
            // A fresh random nonce on each call, so encrypting the same text twice gives different
            // outputs.
            val nonce = ls?.randomBytesBuf(24);
            // Nonce hex and ciphertext are joined with no separator; decnc relies on the fixed
            // 48-char nonce length to split them. Any exception returns "".
            ls?.toHexStr(nonce) + ls?.cryptoSecretBoxEasy(dat, nonce, chosenKey);
        }catch (ex:Exception) {
            ""
        }
    }

    // Expects the format produced by ednc: 48 hex chars of nonce, then the ciphertext.
    fun decnc(dat: String?, ktmf: String? = null) : String? {
        try {
            var chosenKey = ks
            if(ktmf != null) {
                chosenKey = Key.fromHexString(ktmf);
            }
            // An input of 48 chars or fewer holds no ciphertext, so it returns "" without trying
            // to decrypt.
            if(dat != null && dat.length > 48) {
                val nonceHex = dat.substring(0, 48);
                val ciphertext = dat.substring(48, dat.length);
                var nonce : ByteArray? = ls?.toBinary(nonceHex);
                // A wrong key or altered text fails authentication and throws, which ends up as
                // "".
                return ls?.cryptoSecretBoxOpenEasy(ciphertext, nonce, chosenKey);
            }else {
                return "";
            }
        } catch(ex:Exception) {
            return "";
        }
    }

    /**
     * The single-argument form always uses the default key ks.
     */
    fun ednc(dat: String): String {
        return ednc(dat, null)
    }

    fun decnc(dat: String?): String? {
        return decnc(dat, null)
    }

    fun createDatAndEnc(em: String?, az: String?, type: String, mcid: String?, mctk: String?, idGooClient: String?): String {
        // toString() turns null arguments into the literal text null inside the quotes.
        val mapper = ObjectMapper()
        // The key names here (ax, az, tipo, mc_account_id, mc_access_token, id_token) are the ones
        // the getters below read back.
        val dat: String = mapper.writeValueAsString(mapper.createObjectNode().put("ax", em.toString()).put("az", az.toString()).put("tipo", type).put("mc_account_id", mcid.toString()).put("mc_access_token", mctk.toString()).put("id_token", idGooClient.toString()));
        return this.ednc(dat);
    }

    /**
     * Takes decrypted JSON text, not ednc output. This has no catch, so a JSON parse error reaches
     * the caller, unlike getLgnType and the getters after it.
     */
    fun getaz(az:String?): String? {
        val mapper = ObjectMapper();
        if(az != null) {
            val root = mapper.readTree(az);
            val fld = root.get("az");
            val fVal = fld.textValue();
            return fVal;
        }else {
            return "";
        }
    }

    /**
     * Same as getaz but reads ax.
     */
    fun getax(az:String?): String? {
        val mapper = ObjectMapper();
        if(az != null) {
            val root = mapper.readTree(az);
            val fld = root.get("ax");
            val fVal = fld.textValue();
            return fVal;
        }else {
            return "";
        }
    }

    fun getLgnType(sr: String?): String {
        try {
            val mapper = ObjectMapper();
            if(sr != null) {
                val root = mapper.readTree(sr);
                // A missing key falls through to "", so "" means either absent or unreadable.
                if(root.has("tipo")) {
                    val fld = root.get("tipo");
                    val fVal = fld.textValue();
                    return fVal;
                }
            }
            return "";
        } catch(ex: Exception) {
            return "";
        }
    }

    /**
     * Same pattern as getLgnType, for mc_account_id.
     */
    fun getMSID(sr: String?): String {
        try {
            val mapper = ObjectMapper();
            if(sr != null) {
                val root = mapper.readTree(sr);
                if(root.has("mc_account_id")) {
                    val fld = root.get("mc_account_id");
                    val fVal = fld.textValue();
                    return fVal;
                }
            }
            return "";
        } catch(ex: Exception) {
            return "";
        }
    }

    /**
     * Same pattern, for mc_access_token.
     */
    fun getMSTkn(sr: String?): String {
        try {
            val mapper = ObjectMapper();
            if(sr != null) {
                val root = mapper.readTree(sr);
                if(root.has("mc_access_token")) {
                    val fld = root.get("mc_access_token");
                    val fVal = fld.textValue();
                    return fVal;
                }
            }
            return "";
        } catch(ex: Exception) {
            return "";
        }
    }

    /**
     * Same pattern, for id_token.
     */
    fun getIdGoo(sr: String?): String {
        try {
            val mapper = ObjectMapper();
            if(sr != null) {
                val root = mapper.readTree(sr);
                if(root.has("id_token")) {
                    val fld = root.get("id_token");
                    val fVal = fld.textValue();
                    return fVal;
                }
            }
            return "";
        } catch(ex: Exception) {
            return "";
        }
    }

    fun updateIdGooDatAndEnc(currentEncData: String?, newIdToken: String): String {
        return try {
            val decrypted: String? = decnc(currentEncData)
            // decnc returns "" on failure, not null, so that case goes on to readTree.
            if (decrypted != null) {
                val mapper = ObjectMapper()
                val root: JsonNode = mapper.readTree(decrypted)
                // Only a JSON object can take the new field; any other parse result leaves the
                // stored data unchanged.
                if (root is ObjectNode) {
                    val node: ObjectNode = root
                    node.put("id_token", newIdToken)
                    val updatedJson: String = mapper.writeValueAsString(node)
                    ednc(updatedJson)
                } else {
                    currentEncData ?: ""
                }
            } else {
                currentEncData ?: ""
            }
        } catch (_: Exception) {
            // On any failure the caller gets back the original encrypted data, or "" when it was
            // null.
            currentEncData ?: ""
        }
    }

    companion object {
        // The 32-byte secret-box key, as hex: the SHA-256 of the application id.
        val LS_AR_KE: String = LazySodium.toHex(MessageDigest.getInstance("SHA-256").digest(BuildConfig.APPLICATION_ID.toByteArray()))

        private val instance = SCManager()

        @JvmStatic
        fun getInstance(): SCManager {
            return instance
        }
    }
}
