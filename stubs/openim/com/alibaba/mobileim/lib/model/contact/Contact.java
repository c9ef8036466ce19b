// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.lib.model.contact.Contact): a contact record.
package com.alibaba.mobileim.lib.model.contact;

public class Contact {
}
