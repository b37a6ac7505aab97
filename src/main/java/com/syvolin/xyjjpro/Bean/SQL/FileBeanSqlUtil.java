/*
 * Caches shared files locally through greenDAO, matched for replacement by file_id and grouped by
 * a stored type string.
 */
package com.syvolin.xyjjpro.Bean.SQL;

import com.syvolin.xyjjpro.App.MyApp;
import com.syvolin.xyjjpro.AutoUtils.Enum.ShareTypeEnum;

import java.util.List;

/**
 * 共享文件的本地缓存，按分类(file_share_type)存取；热门分类即全部缓存
 */
public class FileBeanSqlUtil {
    private static final FileBeanSqlUtil ourInstance = new FileBeanSqlUtil();

    public static FileBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private FileBeanSqlUtil() {
    }

    private FileBeanDao dao() {
        return MyApp.getInstance().getDaoSession().getFileBeanDao();
    }

    /**
     * 添加，已缓存相同file_id的则覆盖
     */
    public void addList(List<FileBean> list) {
        for (FileBean fileBean : list) {
            // One lookup per item: a file_id already cached gives its key to the new bean, so
            // insertOrReplace overwrites that row rather than adding another.
            FileBean old = dao().queryBuilder().where(FileBeanDao.Properties.File_id.eq(fileBean.getFile_id())).limit(1).unique();
            fileBean.setId(old == null ? null : old.getId());
            dao().insertOrReplace(fileBean);
        }
    }

    public List<FileBean> searchByType(ShareTypeEnum shareTypeEnum) {
        // Hot is not matched against the stored type: it returns the whole table, so
        // delAllByType(Hot) removes every cached file.
        if (shareTypeEnum == ShareTypeEnum.Hot) {
            return dao().queryBuilder().list();
        }
        // Other types match on the enum's toString(), so the stored column must hold exactly that
        // text.
        return dao().queryBuilder().where(FileBeanDao.Properties.File_share_type.eq(shareTypeEnum.toString())).list();
    }

    public void delAllByType(ShareTypeEnum shareTypeEnum) {
        dao().deleteInTx(searchByType(shareTypeEnum));
    }
}
