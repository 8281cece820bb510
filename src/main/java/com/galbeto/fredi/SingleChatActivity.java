/*
 * Shows a chat with one other user, whose id, name and photo arrive as intent extras. A Room
 * LiveData query keyed on that id drives the list: each emission replaces my_message and the
 * adapter's contents, so new messages appear only through database inserts. A text message is
 * posted with send_message, and a local copy is inserted at once with is_sent 0. An image goes
 * through the cropper to addMessagePhoto, which uploads it with the message as JSON; only the
 * server's reply is inserted. New messages copy their thread id from the first loaded message, and
 * onPause writes all loaded messages back with status 1.
 */
package com.galbeto.fredi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galbeto.fredi.adapter.ChatsAdapter;
import com.galbeto.fredi.models.AppDatabase;
import com.galbeto.fredi.models.Message;
import com.galbeto.fredi.models.MessageDao;
import com.galbeto.fredi.networking.ApiInterface;
import com.galbeto.fredi.networking.ProgressRequestBody;
import com.galbeto.fredi.networking.RetrofitConfig;
import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ProgressRequestBody reports image-upload progress through these callbacks, and they forward it
 * to the dialog.
 */
public class SingleChatActivity extends AppCompatActivity implements ProgressRequestBody.UploadCallbacks{
    Settings settings;
    ApiInterface apiInterface;
    MessageDao messageDao;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.profile_image)
    CircleImageView profile_image;
    ProgressBarDialog progressBar;
    @BindView(R.id.comment)
    EditText comment;
    @BindView(R.id.send)
    ImageButton send_btn;
    /**
     * The other participant's id comes from the "sender_id" extra and is 0 if the extra is
     * missing.
     */
    int sender_id;
    String sender_name;
    String sender_profile;
    @BindView(R.id.chats_recycler)
    RecyclerView chats_recycler;
    /**
     * my_message mirrors the last list the database emitted; messages is the list handed to the
     * adapter.
     */
    List<Message> my_message =new ArrayList<>();
    List<Message> messages=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_chat);
        ButterKnife.bind(this);
        // The adapter must exist before setAdapter below, and it needs the bound views, so it
        // comes after ButterKnife.bind.
        adapter=new ChatsAdapter(this,messages);
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        progressBar=new ProgressBarDialog(this);
        sender_id=getIntent().getIntExtra("sender_id",0);
        sender_name=getIntent().getStringExtra("sender_name");
        sender_profile=getIntent().getStringExtra("sender_profile");
        chats_recycler.setAdapter(adapter);
        settings=new Settings(this);
        apiInterface= RetrofitConfig.getClient(this).create(ApiInterface.class);
        LinearLayoutManager layoutManager= new LinearLayoutManager(this);
        // Stacking from the end fills the list from the bottom, so the newest message sits next to
        // the input box.
        layoutManager.setStackFromEnd(true);
        chats_recycler.setLayoutManager(layoutManager);
        //load profile
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontAnimate()
                .placeholder(R.drawable.placeholder)
                .centerCrop()
                .error(R.drawable.placeholder)
                .priority(Priority.HIGH);

        Glide.with(this)
                .load(AppConfig.ImageBaseUrl+sender_profile)
                .apply(options)
                .into(profile_image);
        name.setText(sender_name);
        // Observing with this activity as owner delivers the current rows right away, delivers
        // later changes only while the screen is started, and stops at destroy.
        messageDao=AppDatabase.getInstance(getApplicationContext()).message();
        messageDao.UserChat(sender_id).observe(this,(List<Message> list)->{
            updateUi(list);
        });


    }
    @OnClick(R.id.send)
    void send(){
        // TextUtils.isEmpty is true for null or zero length, so a message made only of spaces
        // still passes.
        if (!TextUtils.isEmpty(comment.getText())){
            Message message=new Message();
            message.setMessage(comment.getText().toString());
            message.setSender_id(settings.getUser().getId());
            message.setReceiver_id(sender_id);
            message.setSender_name(settings.getUser().getName());
            message.setReceiver_name(sender_name);
            message.setSender_profile(settings.getUser().getProfile_photo());
            message.setTime(Calendar.getInstance().getTimeInMillis());
            message.setReceiver_profile(sender_profile);
            // The random UUID gives each message its own key, independent of any id the server
            // assigns.
            message.setUuid(UUID.randomUUID().toString());
            // The thread id can only be copied from a loaded message; the first message of a new
            // conversation is sent without one.
            if (my_message.size()>0) {
                message.setThread_id(my_message.get(0).getThread_id());
            }
            // Type 0 marks a text message, while the photo path in onActivityResult sets type 1.
            message.setType(0);
            message.setIs_sent(0);
           // sendMessage only enqueues and returns at once. The local copy is inserted right after
           // with is_sent 0, and on success the server's copy is inserted with is_sent 1.
           sendMessage(message);
            message.setStatus(1);
                messageDao.insertNewMessage(message);

            // Clearing the input happens only after the message has been queued and stored.
            comment.setText("");

        }
        else {
            Toast.makeText(this, "Write a message", Toast.LENGTH_SHORT).show();
        }

    }
    Uri currentPath;

    @OnClick(R.id.camera)
    void addImage() {
        // Auto zoom is turned off for this cropper, and its result comes back to onActivityResult.
        CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).setAutoZoomEnabled(false).start(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every handled case returns true to mark the item consumed; other ids go to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.preference:
                startActivity(new Intent(this, PreferencesActivity.class));
                return true;
            case R.id.users:
                startActivity(new Intent(this, UsersActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Receives the full message list for this user from the observer. It scrolls to the last
     * index, logs each message, then replaces both my_message and the adapter's contents.
     */
    public void updateUi(List<Message> list){
        chats_recycler.scrollToPosition(list.size()-1);
        for (int i=0;i<list.size();i++){
            Log.e("message",list.get(i).getMessage()+" "+list.get(i).getTime()+"  "+list.get(i).getUuid());
        }


        // Clearing before addAll keeps my_message equal to the latest query result instead of
        // letting it grow with each emission.
        my_message.clear();
        my_message.addAll(list);
        adapter.clear();
        adapter.addAll(list);

    }
    ChatsAdapter adapter;

    @Override
    protected void onPause() {
        // Every loaded message is marked status 1 before the bulk insert, so leaving the screen
        // records them all with that status.
        for (Message message:my_message){
            message.setStatus(1);
        }
        messageDao.insert(my_message);
        super.onPause();
    }

    @Override
    public void onProgressUpdate(int percentage) {
        // The percentage goes straight to the dialog, which shows it as "value/max".
        progressBar.setProgress(percentage);
    }

    @Override
    public void onError() {

    }

    @Override
    public void onFinish() {
        // Forces the bar to full and closes the dialog; onResponse and onFailure also dismiss it.
        progressBar.setProgress(100);
        progressBar.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                currentPath = result.getUri();
                if (currentPath != null) {
                    // Fills the same fields as send() but with no text and type 1. Nothing is
                    // inserted locally until the upload succeeds.
                    Message message=new Message();
                    message.setSender_id(settings.getUser().getId());
                    message.setReceiver_id(sender_id);
                    message.setSender_name(settings.getUser().getName());
                    message.setReceiver_name(sender_name);
                    message.setSender_profile(settings.getUser().getProfile_photo());
                    message.setReceiver_profile(sender_profile);
                    message.setUuid(UUID.randomUUID().toString());
                    message.setTime(Calendar.getInstance().getTimeInMillis());
                    if (my_message.size()>0) {
                        message.setThread_id(my_message.get(0).getThread_id());
                    }
                     message.setType(1);
                     message.setIs_sent(0);

                    addMessagePhoto(currentPath,message);
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "Failed to send Message ", Toast.LENGTH_SHORT).show();
            }
        }
    }
    public void sendMessage(Message message){
        apiInterface.send_message(message).enqueue(new Callback<Message>() {
            @Override
            public void onResponse(Call<Message> call, Response<Message> response) {
                // Success requires status 200 and a body; any other reply or a network failure
                // only shows a toast, and nothing is inserted.
                if(response.code()==200&&response.body()!=null){
                    Message sentMessage=response.body();
                    sentMessage.setIs_sent(1);
                    sentMessage.setStatus(1);
                    // The server's copy is marked sent and status 1 before the insert, and the
                    // observer then refreshes the list.
                    messageDao.insertNewMessage(sentMessage);
                    Toast.makeText(SingleChatActivity.this, "message sent", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SingleChatActivity.this, "Failed to send Message ", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Message> call, Throwable t) {
                Toast.makeText(SingleChatActivity.this, "Failed to send Message ", Toast.LENGTH_SHORT).show();
            }
        });
    }
    public void addMessagePhoto(Uri path, Message message){
        progressBar.show();
        File file = new File(path.getPath());
        // Wrapping the file in ProgressRequestBody routes upload progress to this activity's
        // callbacks.
        RequestBody requestFile = new ProgressRequestBody(file, this);
        // The message's fields go as a JSON part typed application/json, alongside the image part
        // named "file".
        String file_data=new Gson().toJson(message);
        Log.e("data  to send",file_data);
        RequestBody data =
                RequestBody.create(
                        MediaType.parse("application/json"),
                        file_data
                );

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        apiInterface.message_photo(data,body).enqueue(new Callback<Message>() {
            @Override
            public void onResponse(Call<Message> call, Response<Message> response) {
                // The dialog closes as soon as any reply arrives, before the status is checked.
                progressBar.dismiss();
                if (response.code() == 200 && response.body() != null) {
                    Message sentMessage=response.body();
                    sentMessage.setIs_sent(1);
                    sentMessage.setStatus(1);
                    messageDao.insertNewMessage(sentMessage);
                    Toast.makeText(SingleChatActivity.this, "message sent", Toast.LENGTH_SHORT).show();
                } else {

                    Toast.makeText(SingleChatActivity.this, "Failed to send Message ", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<Message> call, Throwable t) {
                progressBar.dismiss();
                Toast.makeText(SingleChatActivity.this, "Failed to send Message ", Toast.LENGTH_SHORT).show();            }

        });
    }



}
