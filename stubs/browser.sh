#!/bin/sh
# Stand-in for a web browser: SearchEdit's BrowserControl starts the program named by the
# BrowserPath setting as "BROWSER -remote openURL(ADDRESS)" (or "BROWSER ADDRESS").
# This script records the address it was asked to open, one line each, in the file named by
# SEARCHEDIT_BROWSER_LOG (default: browser.log in the working directory), and exits 0.
for arg in "$@"; do
	case "$arg" in
		openURL\(*\)) arg=${arg#openURL(}; arg=${arg%)} ;;
		-*) continue ;;
	esac
	echo "$arg" >> "${SEARCHEDIT_BROWSER_LOG:-browser.log}"
done
exit 0
