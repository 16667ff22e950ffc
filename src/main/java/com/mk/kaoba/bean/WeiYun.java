/*
 * Models the JSON of a shared-folder listing and turns it into objects. getObjectData hands the
 * text to Gson, which fills WeiYun by matching JSON keys to the snake_case field names. Gson then
 * fills each DirListEntity in dir_list and each FileListEntity in that directory's file_list.
 * Callers read the resulting tree through the getters, and the setters allow building one by hand.
 * FileListEntity's toString writes back a small JSON object holding just a file's id and parent
 * key.
 */
package com.mk.kaoba.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class WeiYun {

        /**
         * Declared long, but setShare_uin takes an int and widens it. Only Gson, which writes
         * fields directly, can store a value beyond the int range.
         */
        private long share_uin;
        /**
         * This and the other int and boolean fields stay 0 or false when the JSON lacks the key,
         * so a zero cannot be told apart from an absent value.
         */
        private int view_cnt;
        private int down_cnt;
        private String pdir_key;
        private int create_time;
        private int store_cnt;
        private int res_type;
        private String share_name;
        private String share_key;
        private String short_url;
        private int share_flag;
        private int store_appid;
        private String pwd;
        private String share_nick_name;
        private int remain_time;
        private int resource_type;
        private String share_head_image_url;
        private int share_type;
        private int group_code;
        private boolean temporary;
        private String type;
        /**
         * Gson builds this list from the field's declared element type. It stays null if the JSON
         * has no dir_list key, so callers iterating it need a null check.
         */
        private List<DirListEntity> dir_list;

        public void setShare_uin(int share_uin) {
            this.share_uin = share_uin;
        }

        public void setView_cnt(int view_cnt) {
            this.view_cnt = view_cnt;
        }

        public void setDown_cnt(int down_cnt) {
            this.down_cnt = down_cnt;
        }

        public void setPdir_key(String pdir_key) {
            this.pdir_key = pdir_key;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public void setStore_cnt(int store_cnt) {
            this.store_cnt = store_cnt;
        }

        public void setRes_type(int res_type) {
            this.res_type = res_type;
        }

        public void setShare_name(String share_name) {
            this.share_name = share_name;
        }

        public void setShare_key(String share_key) {
            this.share_key = share_key;
        }

        public void setShort_url(String short_url) {
            this.short_url = short_url;
        }

        public void setShare_flag(int share_flag) {
            this.share_flag = share_flag;
        }

        public void setStore_appid(int store_appid) {
            this.store_appid = store_appid;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public void setShare_nick_name(String share_nick_name) {
            this.share_nick_name = share_nick_name;
        }

        public void setRemain_time(int remain_time) {
            this.remain_time = remain_time;
        }

        public void setResource_type(int resource_type) {
            this.resource_type = resource_type;
        }

        public void setShare_head_image_url(String share_head_image_url) {
            this.share_head_image_url = share_head_image_url;
        }

        public void setShare_type(int share_type) {
            this.share_type = share_type;
        }

        public void setGroup_code(int group_code) {
            this.group_code = group_code;
        }

        public void setTemporary(boolean temporary) {
            this.temporary = temporary;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setDir_list(List<DirListEntity> dir_list) {
            this.dir_list = dir_list;
        }

        public long getShare_uin() {
            return share_uin;
        }

        public int getView_cnt() {
            return view_cnt;
        }

        public int getDown_cnt() {
            return down_cnt;
        }

        public String getPdir_key() {
            return pdir_key;
        }

        public int getCreate_time() {
            return create_time;
        }

        public int getStore_cnt() {
            return store_cnt;
        }

        public int getRes_type() {
            return res_type;
        }

        public String getShare_name() {
            return share_name;
        }

        public String getShare_key() {
            return share_key;
        }

        public String getShort_url() {
            return short_url;
        }

        public int getShare_flag() {
            return share_flag;
        }

        public int getStore_appid() {
            return store_appid;
        }

        public String getPwd() {
            return pwd;
        }

        public String getShare_nick_name() {
            return share_nick_name;
        }

        public int getRemain_time() {
            return remain_time;
        }

        public int getResource_type() {
            return resource_type;
        }

        public String getShare_head_image_url() {
            return share_head_image_url;
        }

        public int getShare_type() {
            return share_type;
        }

        public int getGroup_code() {
            return group_code;
        }

        public boolean getTemporary() {
            return temporary;
        }

        public String getType() {
            return type;
        }

        public List<DirListEntity> getDir_list() {
            return dir_list;
        }

		/**
		 * Parses a JSON string into a WeiYun tree. Null or empty input yields null from Gson.
		 * Malformed JSON, or a number too large for an int field, throws inside the try; the error
		 * is printed and the method also returns null, so callers must check for null.
		 */
		public static WeiYun getObjectData(String jsonData){
			WeiYun weiYun = null;
			try {
				Gson gson = new Gson();
				// The anonymous TypeToken subclass captures WeiYun as the target type; for this
				// non-generic class it behaves the same as passing WeiYun.class.
				weiYun = gson.fromJson(jsonData, new TypeToken<WeiYun>(){}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return weiYun;
		}
        /**
         * One directory in the listing; Gson fills one of these from each element of dir_list.
         */
        public static class DirListEntity {

            private String dir_key;
            private String dir_name;
            /**
             * Both totals are read from the JSON, not counted from file_list, so nothing here
             * keeps them equal to the list's size.
             */
            private int total_file_count;
            private int total_dir_count;
            /**
             * Null when the directory's JSON has no file_list key.
             */
            private List<FileListEntity> file_list;

            public void setDir_key(String dir_key) {
                this.dir_key = dir_key;
            }

            public void setDir_name(String dir_name) {
                this.dir_name = dir_name;
            }

            public void setTotal_file_count(int total_file_count) {
                this.total_file_count = total_file_count;
            }

            public void setTotal_dir_count(int total_dir_count) {
                this.total_dir_count = total_dir_count;
            }

            public void setFile_list(List<FileListEntity> file_list) {
                this.file_list = file_list;
            }

            public String getDir_key() {
                return dir_key;
            }

            public String getDir_name() {
                return dir_name;
            }

            public int getTotal_file_count() {
                return total_file_count;
            }

            public int getTotal_dir_count() {
                return total_dir_count;
            }

            public List<FileListEntity> getFile_list() {
                return file_list;
            }

            /**
             * One file entry; Gson fills one of these from each element of file_list.
             */
            public static class FileListEntity {

                private String file_name;
				/**
				 * Quote and comma pieces used by toString. Gson creates this class through its
				 * implicit no-arg constructor, so these initialisers run. As ordinary
				 * non-transient fields, they are also written out when Gson serialises an entry,
				 * and a JSON key with the same name would overwrite them.
				 */
				String yinhao = "\"";
				String douhao = ",";
                private String file_id;
                private int file_size;
                private String pdir_key;

                public void setFile_name(String file_name) {
                    this.file_name = file_name;
                }

                public void setFile_id(String file_id) {
                    this.file_id = file_id;
                }

                public void setFile_size(int file_size) {
                    this.file_size = file_size;
                }

                public void setPdir_key(String pdir_key) {
                    this.pdir_key = pdir_key;
                }

                public String getFile_name() {
                    return file_name;
                }

                public String getFile_id() {
                    return file_id;
                }

                public int getFile_size() {
                    return file_size;
                }

                public String getPdir_key() {
                    return pdir_key;
                }

				/**
				 * Emits a two-key JSON object; with file_id a1 and pdir_key p9 it gives
				 * {"file_id":"a1","pdir_key":"p9"}. A null field appears as the quoted text null.
				 */
				@Override
				public String toString() {
					return "{"+yinhao+"file_id"+yinhao+":"+yinhao+file_id+yinhao+douhao+
					yinhao+"pdir_key"+yinhao+":"+yinhao+pdir_key+yinhao+"}";
				}
            }
        }
    
}
