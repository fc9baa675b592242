/*
 * TPlayer.h - the plain C call of the TPlayer stand-in (see TPlayer.c).
 */
#ifndef TPLAYER_H
#define TPLAYER_H

/* G.711 A-law code (0..255) of one 16-bit linear sample. */
unsigned char tp_alaw_encode(short pcm);

#endif
