/*
 * Funclib.h - the plain C calls of the Funclib stand-in (see Funclib.c).
 */
#ifndef FUNCLIB_H
#define FUNCLIB_H

/* Account check: 0 changed, 1 wrong old password, 2 empty old password,
 * 3 account store (IXLETRO_ACCOUNT_STORE) unset, unreadable or unwritable. */
int fc_modify_user_password(const char *old_pwd, const char *new_pwd);

/* Device communication state; both answer 0. */
int fc_stop_dev_com(void);
int fc_resume_dev_com(void);

/* One line on stderr; level is an Android level, 2..7 = V D I W E A. */
void fc_log(int level, const char *tag, const char *msg);

#endif
