/*
 * Holds a list of message records as plain getters and setters, with no parceling or logic. Each
 * record is a nested MessagesEntity whose string fields are set and read independently of each
 * other.
 */
package com.velvorix.service.entities;

import java.util.List;

public class MessageDetailsEntity {

	/**
	 * Null until setMessages runs; the setter keeps the caller's list reference, so later changes
	 * to that list show through getMessages.
	 */
	private List<MessagesEntity> messages;

	public void setMessages(List<MessagesEntity> messages) {
		this.messages = messages;
	}

	public List<MessagesEntity> getMessages() {
		return messages;
	}

	/**
	 * Declared non-static, so each instance is tied to an enclosing MessageDetailsEntity, and code
	 * outside must create it as outer.new MessagesEntity().
	 */
	public class MessagesEntity {
		private String content;
		private String title;
		private String moduletype;
		private String isdrill;
		private String rid;
		private String moduleid;
		private String messagedate;
		private String modulekind;

		public void setContent(String content) {
			this.content = content;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setModuletype(String moduletype) {
			this.moduletype = moduletype;
		}

		public void setIsdrill(String isdrill) {
			this.isdrill = isdrill;
		}

		public void setRid(String rid) {
			this.rid = rid;
		}

		public void setModuleid(String moduleid) {
			this.moduleid = moduleid;
		}

		public void setMessagedate(String messagedate) {
			this.messagedate = messagedate;
		}

		public void setModulekind(String modulekind) {
			this.modulekind = modulekind;
		}

		public String getContent() {
			return content;
		}

		public String getTitle() {
			return title;
		}

		public String getModuletype() {
			return moduletype;
		}

		public String getIsdrill() {
			return isdrill;
		}

		public String getRid() {
			return rid;
		}

		public String getModuleid() {
			return moduleid;
		}

		public String getMessagedate() {
			return messagedate;
		}

		public String getModulekind() {
			return modulekind;
		}
	}
}
