/*
 * Declares the mail view. It reports the page card id, selected mail id and mail count, shows a
 * mail list with a maximum page and a mark-as-read flag, and sets reply names. It clears the mail
 * info, reads the addressee and text, and takes listeners for the reply, save, delete-all, delete,
 * send and ZhanBao controls.
 */
package com.pelmebex.sanguo.view.email;

import android.view.View.OnClickListener;
import com.pelmebex.sanguo.model.mail.Mail;
import java.util.List;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IEmailView extends IGameViewBase {
	int getPageCardId();
	void showEmailList(List<Mail> mail_list, int maxPage, boolean isSetRead);
	int getSelectEmailId();
	int getEmailNum();
	void setReply(String name);
	void setRep(String name);
	void clean_EmailInfo();
	void setReplyBTOnClickListener(OnClickListener listener);
	void setSaveBTOnClickListener(OnClickListener listener);
	void setAllDelBTOnClickListener(OnClickListener listener);
	void setDelBTOnClickListener(OnClickListener listener);
	void setSendBTOnClickListener(OnClickListener listener);
	String getAddresseeTV();
	String getEmailWET();
	void setZhanBaoTVOnClickListener(OnClickListener listener);
	String getName();
}
