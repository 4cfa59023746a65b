/*
 * Lists saved servers from the Room table and lets the user make one the current server or delete
 * another. Before listing, it records the current server in the table if that server is missing.
 * initData gets the DAO, queues that insert, then observes getAll, and each emission rebuilds the
 * adapter through initAdapter. Choosing a row stores it in LocalManager, clears cached login data
 * and returns RESULT_OK to the caller.
 */
package com.brirador.user.server

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.brirador.base.activity.AppActivity
import com.brirador.base.ext.viewBindingActivity
import com.brirador.base.executor.Executor
import com.brirador.base.utils.ToastUtil
import com.brirador.common.global.LocalManager
import com.brirador.user.R
import com.brirador.user.databinding.UserActivityServerListBinding

class ServerListActivity : AppActivity() {

    private val binding by viewBindingActivity<UserActivityServerListBinding>()

    private lateinit var serverDao: ServerDao

    override fun getLayoutId(): Int {
        return R.layout.user_activity_server_list
    }

    override fun initData() {
        // 获取 ServerDao
        serverDao = AppDatabase.getDatabase(this).serverDao()

        // Skipped when the stored URL is blank; a blank name with a non-blank URL is still saved.
        saveServer()

        serverDao.getAll().observe(this, {
            if (it != null) {
                initAdapter(it.toMutableList())
            }
        })
    }

    /**
     * 保存当前服务器信息
     */
    private fun saveServer() {
        val name = LocalManager.getInstance().serverName
        val address = LocalManager.getInstance().serverUrl
        if (address.isNotBlank()) {
            Executor.execute {
                // A row is inserted only when getCount for this name and address reports none, so
                // opening the list again does not add the pair twice.
                val size = serverDao.getCount(name, address)
                if (size <= 0) {
                    serverDao.insert(Server(name, address))
                }
            }
        }
    }

    override fun initView() {
    }

    override fun initViewModel() {
    }


    private fun initAdapter(serverList: MutableList<Server>) {
        binding.rvContentView.layoutManager = LinearLayoutManager(this)
        // initAdapter runs on every getAll emission, so the divider is added only the first time
        // to avoid stacking decorations.
        if (binding.rvContentView.itemDecorationCount == 0) binding.rvContentView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        binding.rvContentView.adapter = object : BaseQuickAdapter<Server, BaseViewHolder>(R.layout.user_item_server_list, serverList) {

            // The current server is recognized by name alone, so a saved row with the same name
            // but another address also shows the selected mark.
            override fun convert(helper: BaseViewHolder, item: Server) {
                // 当前服务器显示选中标识
                helper.getView<ImageView>(R.id.iv_server_status).visibility =
                    if (item.name == LocalManager.getInstance().serverName) View.VISIBLE else View.GONE
                helper.setText(R.id.tv_server_name, item.name)
                helper.setText(R.id.tv_server_address, item.address)

                // 选择服务器
                helper.getView<LinearLayout>(R.id.ll_item_content).setOnClickListener {
                    // 设置当前服务器
                    LocalManager.getInstance().storeServerName(item.name)
                    LocalManager.getInstance().storeServerUrl(item.address)
                    // Cached login data is cleared because it belonged to the previous server;
                    // RESULT_OK makes ServerSettingActivity close as well.
                    LocalManager.clearCacheDataLogin()
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                // 删除选中的服务器
                helper.getView<LinearLayout>(R.id.ll_item_content).setOnLongClickListener {
                    // Deleting the current server is refused, using the same name-only comparison
                    // as the selected mark.
                    if (item.name == LocalManager.getInstance().serverName) {
                        // 不能删除要使用的地址
                        ToastUtil.show("不允许删除当前服务器")
                    }

                    else {
                        // The row is deleted only after the user confirms in the XPopup dialog.
                        XPopup.Builder(context)
                            .asConfirm(
                                "",
                                "确定要删除该服务器吗"
                            ) {
                                // 在工作线程中删除数据库记录
                                Executor.execute {
                                    serverDao.delete(item)
                                }
                                // 执行刷新集合命令
                                notifyDataSetChanged()
                            }.show()
                    }
                    // Returning true consumes the long press so the click listener does not also
                    // fire and switch servers.
                    true
                }
            }
        }
    }

}
