/*
 * Fills the shared files list with this device's apps that are not system apps, then shows them
 * through showFiles. The list is cleared first, so a recreated view does not repeat entries.
 */
package f

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.View
import com.lormevio.qygf.bean.upload.AppInfo
import java.io.File

/** The 应用 tab: the apps installed on this device (not the system's), to upload to the phone. */
class PhoneFileFragment : FileListFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.clAutoInstall.setOnClickListener {
            binding.ivAutoInstallCheckBox.isSelected = !binding.ivAutoInstallCheckBox.isSelected
        }
        val pm = requireContext().packageManager
        files.clear()
        // Both system flags must be clear, so updated system apps are dropped too; this app itself
        // and apps whose source path is not an existing file are skipped.
        pm.getInstalledPackages(0).map { it.applicationInfo }
            .filter { it != null && it.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0 }
            .filter { it!!.packageName != requireContext().packageName && it.sourceDir != null && File(it.sourceDir).isFile }
            .mapTo(files) { AppInfo(it!!.packageName, it.loadLabel(pm).toString(), it.loadIcon(pm), it.sourceDir, File(it.sourceDir).length()) }
        showFiles()
    }
}
