/*
 * Pairs one Invitation with the list of Invitationreply entries under it; both are null until set,
 * and the setters keep the caller's objects.
 */
package com.elvolor.house.entity;

import java.util.List;

public class TopicContent {
	private Invitation invitation;
	private List<Invitationreply> list;
	public Invitation getInvitation() {
		return invitation;
	}
	public void setInvitation(Invitation invitation) {
		this.invitation = invitation;
	}
	public List<Invitationreply> getList() {
		return list;
	}
	public void setList(List<Invitationreply> list) {
		this.list = list;
	}
	
}
