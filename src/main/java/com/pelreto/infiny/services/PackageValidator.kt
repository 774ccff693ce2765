/*
 * The constructor parses the allow-list once into allowedCallers, a map from package name to a
 * lowercase signature or "none"; isKnownCaller then checks each binder caller against it. A listed
 * package passes only if the calling uid owns that package name and, unless its entry is "none",
 * the SHA-256 of its first signing certificate matches the entry.
 */
package com.pelreto.infiny.services

import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import androidx.annotation.XmlRes
import org.xmlpull.v1.XmlPullParser
import java.security.MessageDigest

/**
 * Tells which apps may browse the player service, from an XML allow-list of
 * <caller package="…" signature="none|<SHA-256 of the signing certificate, hex>"/> entries.
 * The app itself and the system are always allowed.
 */
class PackageValidator(context: Context, @XmlRes xmlResId: Int) {
    private val packageManager = context.packageManager
    private val allowedCallers = mutableMapOf<String, String>().apply {
        val parser = context.resources.getXml(xmlResId)
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG || parser.name != "caller") continue
            val packageName = parser.getAttributeValue(null, "package") ?: continue
            // A later entry for the same package replaces an earlier one. An entry without a
            // signature allows any signer, and lowercasing lets uppercase hex match the digest's
            // output.
            put(packageName, parser.getAttributeValue(null, "signature")?.lowercase() ?: "none")
        }
        parser.close()
    }

    fun isKnownCaller(callingPackage: String, callingUid: Int): Boolean {
        if (callingUid == Process.myUid() || callingUid == Process.SYSTEM_UID) return true
        val signature = allowedCallers[callingPackage] ?: return false
        // Stops a caller from claiming another listed package's name; a null array from
        // getPackagesForUid also fails this check.
        if (packageManager.getPackagesForUid(callingUid)?.contains(callingPackage) != true) return false
        return signature == "none" || signature == signingCertificateSha256(callingPackage)
    }

    @Suppress("DEPRECATION")
    private fun signingCertificateSha256(packageName: String): String? = runCatching {
        val certificate = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures?.firstOrNull()
        // Each byte becomes two lowercase hex digits; for example, bytes 0x0A and 0xFF give
        // "0aff". Any failure, such as an unknown package, yields null, which matches no entry.
        certificate?.let { MessageDigest.getInstance("SHA-256").digest(it.toByteArray()).joinToString("") { b -> "%02x".format(b) } }
    }.getOrNull()
}
