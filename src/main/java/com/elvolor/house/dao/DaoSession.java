/*
 * Holds one greenDAO session with DAOs for articles, IM users and messages. The constructor clones
 * each DAO's config from the shared map and gives each clone its own identity scope of the
 * requested type. It then builds each DAO with this session and registers it under its entity
 * class, so generic session calls can find it. clear empties the three identity scopes without
 * touching the database.
 */
package com.elvolor.house.dao;

import android.database.sqlite.SQLiteDatabase;

import com.elvolor.house.entity.Article;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig articleDaoConfig;
    private final DaoConfig userIMDaoConfig;
    private final DaoConfig messageDaoConfig;

    private final ArticleDao articleDao;
    private final UserIMDao userIMDao;
    private final MessageDao messageDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold configs for all three DAO classes; otherwise get returns null and the
        // clone call throws. Cloning keeps this session's cache apart from other sessions.
        articleDaoConfig = daoConfigMap.get(ArticleDao.class).clone();
        articleDaoConfig.initIdentityScope(type);

        userIMDaoConfig = daoConfigMap.get(UserIMDao.class).clone();
        userIMDaoConfig.initIdentityScope(type);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        articleDao = new ArticleDao(articleDaoConfig, this);
        userIMDao = new UserIMDao(userIMDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);

        registerDao(Article.class, articleDao);
        registerDao(UserIM.class, userIMDao);
        registerDao(MessageIM.class, messageDao);
    }

    public void clear() {
        articleDaoConfig.getIdentityScope().clear();
        userIMDaoConfig.getIdentityScope().clear();
        messageDaoConfig.getIdentityScope().clear();
    }

    public ArticleDao getArticleDao() {
        return articleDao;
    }

    public UserIMDao getUserIMDao() {
        return userIMDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }
}
