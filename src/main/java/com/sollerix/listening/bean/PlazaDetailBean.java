/*
 * Response wrapper that extends ResultVo and carries one PlazaDetailDataBean under data. The
 * nested bean holds up to seven independent parts, among them an audio item, a user sound, a book
 * section, a post and three comment records. Any part can be null, and a reader has to check
 * whichever part it needs.
 */
package com.sollerix.listening.bean;

public class PlazaDetailBean extends ResultVo{


    /**
     * userSound : {}
     * post : {}
     * comment : {}
     */

    private PlazaDetailDataBean data;




    /**
     * Three fields (reply, comment and postComment) all use PlazaCommentBean.CommentData, so only
     * the field name separates them. Nothing here enforces which parts appear together.
     */
    public static class PlazaDetailDataBean {

        private AudioDataBean.AudioBean audio;//电台
        private PlazaCommentBean.CommentData reply;//评论
        private MyWorkBean.MyWorkDataBean userSound;//个人声音
        private WorkBean bookSection;//声音
        private PlazaCommentBean.CommentData comment;
        private PlazaBean.PlazaDataBean post;
        private PlazaCommentBean.CommentData postComment;//评论

        public AudioDataBean.AudioBean getAudio() {
            return audio;
        }

        public void setAudio(AudioDataBean.AudioBean audio) {
            this.audio = audio;
        }

        public PlazaCommentBean.CommentData getReply() {
            return reply;
        }

        public void setReply(PlazaCommentBean.CommentData reply) {
            this.reply = reply;
        }

        public MyWorkBean.MyWorkDataBean getUserSound() {
            return userSound;
        }

        public void setUserSound(MyWorkBean.MyWorkDataBean userSound) {
            this.userSound = userSound;
        }

        public WorkBean getBookSection() {
            return bookSection;
        }

        public void setBookSection(WorkBean bookSection) {
            this.bookSection = bookSection;
        }



        public PlazaCommentBean.CommentData getComment() {
            return comment;
        }

        public void setComment(PlazaCommentBean.CommentData comment) {
            this.comment = comment;
        }

        public PlazaBean.PlazaDataBean getPost() {
            return post;
        }

        public void setPost(PlazaBean.PlazaDataBean post) {
            this.post = post;
        }

        public PlazaCommentBean.CommentData getPostComment() {
            return postComment;
        }

        public void setPostComment(PlazaCommentBean.CommentData postComment) {
            this.postComment = postComment;
        }
    }

    /**
     * Returns null until setData has been called or the field has been filled some other way.
     */
    public PlazaDetailDataBean getData() {
        return data;
    }

    public void setData(PlazaDetailDataBean data) {
        this.data = data;
    }
}
