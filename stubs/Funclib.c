/*
 * Funclib.c - a stand-in for the camera maker's SDK / cloud platform library
 * (libFunclib), written from the project's Java callers. Plain C, no JNI.
 *
 * It does only what FunclibAgent's glue calls:
 *   - the account check, against a local file named by the environment
 *     variable IXLETRO_ACCOUNT_STORE (its first line is the password);
 *   - a running/stopped flag for device communication, reported on stderr;
 *   - a logger writing one line per message to stderr.
 *
 * It does NOT talk to any camera, server or cloud account, keep sessions,
 * stream media or call back into Java. The state flag is not locked.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#include "Funclib.h"

static int dev_com_running = 1;

/* The store's first line (without its line end), or NULL if unreadable. */
static char *read_store(const char *path)
{
    FILE *f = fopen(path, "rb");
    if (!f)
        return NULL;

    size_t len = 0, cap = 64;
    char *buf = malloc(cap);
    int c;
    while (buf && (c = fgetc(f)) != EOF && c != '\n') {
        if (len + 1 == cap) {
            char *more = realloc(buf, cap *= 2);
            if (!more) {
                free(buf);
                buf = NULL;
                break;
            }
            buf = more;
        }
        buf[len++] = (char)c;
    }
    if (buf && ferror(f)) {
        free(buf);
        buf = NULL;
    }
    fclose(f);
    if (buf) {
        if (len > 0 && buf[len - 1] == '\r')
            len--;
        buf[len] = '\0';
    }
    return buf;
}

/* Replace the store's content with pwd and a newline; 0 on success. */
static int write_store(const char *path, const char *pwd)
{
    FILE *f = fopen(path, "wb");
    if (!f)
        return -1;
    int bad = fputs(pwd, f) == EOF || fputc('\n', f) == EOF;
    bad |= fclose(f) != 0;
    return bad ? -1 : 0;
}

int fc_modify_user_password(const char *old_pwd, const char *new_pwd)
{
    if (!old_pwd || !*old_pwd)
        return 2;

    const char *path = getenv("IXLETRO_ACCOUNT_STORE");
    char *stored = path && *path ? read_store(path) : NULL;
    if (!stored)
        return 3;

    int same = strcmp(old_pwd, stored) == 0;
    free(stored);
    if (!same)
        return 1;
    return write_store(path, new_pwd ? new_pwd : "") == 0 ? 0 : 3;
}

int fc_stop_dev_com(void)
{
    dev_com_running = 0;
    fc_log(4, "Funclib", "device communication stopped");
    return 0;
}

int fc_resume_dev_com(void)
{
    dev_com_running = 1;
    fc_log(4, "Funclib", "device communication resumed");
    return 0;
}

void fc_log(int level, const char *tag, const char *msg)
{
    static const char letters[] = "VDIWEA";
    char letter = level >= 2 && level <= 7 ? letters[level - 2] : '?';
    fprintf(stderr, "%c(%d) %s: %s\n", letter, level, tag ? tag : "", msg ? msg : "");
}
