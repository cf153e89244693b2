/*
 * Holds one friend's fields, with a getter and a setter for each and no other logic.
 */
package com.telteria.entry;

public class DwFriends {
	/**
	 * Fields have package access, so code in com.telteria.entry can bypass the accessors; unset
	 * strings are null and Message_blocked starts false.
	 */
	String Userid;
    String NickName;
    String ProfileImageUrl;
    String Hashed_talk_user_id;
    boolean Message_blocked;
    String Friend_nikeName;
	public String getUserid() {
		return Userid;
	}
	public void setUserid(String userid) {
		Userid = userid;
	}
	public String getNickName() {
		return NickName;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public String getProfileImageUrl() {
		return ProfileImageUrl;
	}
	public void setProfileImageUrl(String profileImageUrl) {
		ProfileImageUrl = profileImageUrl;
	}
	public String getHashed_talk_user_id() {
		return Hashed_talk_user_id;
	}
	public void setHashed_talk_user_id(String hashed_talk_user_id) {
		Hashed_talk_user_id = hashed_talk_user_id;
	}
	/**
	 * Boolean field, so its getter uses the is prefix instead of get.
	 */
	public boolean isMessage_blocked() {
		return Message_blocked;
	}
	public void setMessage_blocked(boolean message_blocked) {
		Message_blocked = message_blocked;
	}
	public String getFriend_nikeName() {
		return Friend_nikeName;
	}
	public void setFriend_nikeName(String friend_nikeName) {
		Friend_nikeName = friend_nikeName;
	}
}
