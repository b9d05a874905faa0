package com.elvolor.house.entity;

/**
 * 帖子回复
 */
public class Invitationreply {
}
